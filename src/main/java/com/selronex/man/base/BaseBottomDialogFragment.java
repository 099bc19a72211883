/*
 * Empty common parent for bottom-sheet dialogs; it adds nothing.
 */
package com.selronex.man.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomDialogFragment extends BottomSheetDialogFragment {
}
