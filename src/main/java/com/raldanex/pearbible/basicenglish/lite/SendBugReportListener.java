/*
 * Builds an email whose subject holds the app name and the name the user entered, with the report
 * text as the body, and lets the user pick a mail app to send it.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class SendBugReportListener implements View.OnClickListener {
    final BugReportActivity activity;

    SendBugReportListener(BugReportActivity bugReportActivity) {
        this.activity = bugReportActivity;
    }

    @Override
    public void onClick(View view) {
        TextView bugTextView = this.activity.findViewById(R.id.bugText);
        TextView nameTextView = this.activity.findViewById(R.id.nameText);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"bugs@support.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.app_name) + " support ticket from " + nameTextView.getText().toString());
        intent.putExtra(Intent.EXTRA_TEXT, bugTextView.getText().toString());
        // The message/rfc822 type narrows the choice to apps that handle email, and createChooser
        // shows the picker every time instead of using a saved default.
        intent.setType("message/rfc822");
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.app_message_chooseemail)));
    }
}
