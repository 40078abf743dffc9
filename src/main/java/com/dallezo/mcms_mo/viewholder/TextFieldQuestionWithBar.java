/*
 * A view holder for a question row that has a category title and a free-text answer field. The
 * constructor finds the label, the title, the database-id and question-type EditTexts, and the
 * answer EditText. Callers read and write them through the accessors.
 */
package com.dallezo.mcms_mo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;

public class TextFieldQuestionWithBar extends RecyclerView.ViewHolder {

    private TextView lblQuestionText;
    private TextView lblCategoryTitle;
    private EditText etDatabaseId;
    private EditText etQuestionType;
    private EditText etQuestionTextField;

    public TextFieldQuestionWithBar(View v) {
        super(v);
        lblQuestionText = (TextView) v.findViewById(R.id.lblQuestionText);
        lblCategoryTitle = (TextView) v.findViewById(R.id.lblCategoryTitle);

        etDatabaseId = (EditText) v.findViewById(R.id.etDatabaseId);
        etQuestionType = (EditText) v.findViewById(R.id.etQuestionType);
        // The answer field has a getter but no setter, so the reference is fixed for the holder's
        // life.
        etQuestionTextField = (EditText) v.findViewById(R.id.etQuestionTextField);

        // The listener calls getItemId() and ignores the result, so a tap on the title has no
        // effect here.
        lblCategoryTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getItemId();
            }
        });
    }

    public TextView getLblQuestionText() {
        return lblQuestionText;
    }

    public TextView getLblCategoryTitle() {
        return lblCategoryTitle;
    }

    public void setLblQuestionText(TextView lbl) {
        lblQuestionText = lbl;
    }

    public void setLblCategoryTitle(TextView lbl) {
        lblCategoryTitle = lbl;
    }

    public void setEtDatabaseId(EditText lbl) {
        etDatabaseId = lbl;
    }

    public EditText getEtDatabaseId() {
        return etDatabaseId;
    }

    /**
     * Read fresh from the EditText on each call.
     */
    public String getQuestionType() {
        return etQuestionType.getText().toString();
    }

    public EditText getEtQuestionTextField() {
        return etQuestionTextField;
    }
}
