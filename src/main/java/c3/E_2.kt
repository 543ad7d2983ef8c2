package c3

import android.view.View
import android.view.inputmethod.InputMethodManager

// The Scribe delegate: a is its InputMethodManager, b the View to write in.
class E_2(@JvmField var a: InputMethodManager, @JvmField var b: View)
