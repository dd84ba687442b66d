// Stand-in for the Facebook SDK's web dialog (a social sign-in service, not rebuilt): a plain Android
// dialog showing the post (name, caption, description) with Post and Cancel. Cancel completes with
// FacebookOperationCanceledException; Post completes with a FacebookException, as the feed cannot be
// reached from here.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Context context, String action, Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle(action);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (String key : new String[] { "name", "caption", "description" }) {
			TextView text = new TextView(context);
			text.setText(params.getString(key));
			layout.addView(text);
		}
		layout.addView(button(context, "Post", listener, new FacebookException("the feed cannot be reached")));
		layout.addView(button(context, "Cancel", listener, new FacebookOperationCanceledException("cancelled")));
		setContentView(layout);
	}

	private Button button(Context context, String label, final OnCompleteListener listener, final FacebookException outcome) {
		Button button = new Button(context);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.onComplete(null, outcome);
			}
		});
		return button;
	}

	public static class Builder {
		private final Context context;
		private final String action;
		private final Bundle params;
		private OnCompleteListener listener;

		public Builder(Context context, String applicationId, String action, Bundle params) {
			this.context = context;
			this.action = action;
			this.params = params;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, params, listener);
		}
	}
}
