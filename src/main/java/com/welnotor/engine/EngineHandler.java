/*
 * Receives messages whose what picks the dialog and whose obj carries its text; both dialogs are
 * built on the activity passed in. Any other what is ignored. The input dialog sets up an EditText
 * from the message's content, input type and length limit. Only the OK button sends its text back;
 * dismissing the dialog sends nothing.
 */
package com.welnotor.engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Shows the dialogs native code asks for on the UI thread: 1 is an alert, 2 a text input whose
 * text goes back through EngineHelper.setEditTextDialogResult.
 */
public class EngineHandler extends Handler {
	private final EngineActivity mActivity;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates it, so
	 * the dialogs show on that thread.
	 */
	public EngineHandler(final EngineActivity pActivity) {
		mActivity = pActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// obj must match what: a DialogMessage for 1 and an EditBoxMessage for 2, or the cast
			// throws.
			showDialog((DialogMessage) msg.obj);
			break;
		case 2:
			showEditBoxDialog((EditBoxMessage) msg.obj);
			break;
		}
	}

	private void showDialog(final DialogMessage pMessage) {
		// A null listener means OK only closes the dialog.
		new AlertDialog.Builder(mActivity).setTitle(pMessage.title)
				.setMessage(pMessage.message)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}

	private void showEditBoxDialog(final EditBoxMessage pMessage) {
		final EditText input = new EditText(mActivity);
		input.setText(pMessage.content);
		input.setInputType(inputType(pMessage.inputMode, pMessage.inputFlag));
		// A maxLength of 0 or less leaves the length unlimited.
		if (pMessage.maxLength > 0) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pMessage.maxLength) });
		}

		new AlertDialog.Builder(mActivity).setTitle(pMessage.title).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener reads the field when OK is pressed, so the edited text is
						// sent back, not the starting content.
						EngineHelper.setEditTextDialogResult(input.getText().toString());
					}
				}).create().show();
	}

	/**
	 * Mode: 1 e-mail, 2 number, 3 phone, 4 URL, 5 decimal, else any text; flag 0 hides the text as
	 * a password.
	 */
	private static int inputType(final int pInputMode, final int pInputFlag) {
		int type;
		switch (pInputMode) {
		case 1: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS; break;
		case 2: type = InputType.TYPE_CLASS_NUMBER; break;
		case 3: type = InputType.TYPE_CLASS_PHONE; break;
		case 4: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI; break;
		case 5: type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL; break;
		default: type = InputType.TYPE_CLASS_TEXT; break;
		}
		if (pInputFlag == 0) {
			// The variation bits are cleared and replaced by a password variation. Mode 2 with
			// flag 0 becomes TYPE_CLASS_NUMBER with NUMBER_VARIATION_PASSWORD. Mode 1 with flag 0
			// loses its e-mail variation and becomes TYPE_CLASS_TEXT with TEXT_VARIATION_PASSWORD.
			type = (type & ~InputType.TYPE_MASK_VARIATION) | ((type & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER
					? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		return type;
	}

	/**
	 * Text for an alert, sent as obj with what 1.
	 */
	public static class DialogMessage {
		public String title;
		public String message;

		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	/**
	 * Setup for the text input dialog, sent as obj with what 2.
	 */
	public static class EditBoxMessage {
		public String title;
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;

		public EditBoxMessage(String title, String content, int inputMode,
				int inputFlag, int returnType, int maxLength) {
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}
}
