/*
 * Abstract base type for the app's fragments, with no members of its own.
 */
package com.vellabex.vellabex.base;

import androidx.fragment.app.Fragment;

public abstract class JuanFragment extends Fragment {

}
