/*
 * A view holder for a free-text question row without a category title. It holds the question
 * label, the database-id and question-type EditTexts, and the answer EditText, all found once in
 * the constructor.
 */
package com.dallezo.mcms_mo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;

public class TextFieldQuestionsWithoutBar extends RecyclerView.ViewHolder {

    private TextView lblQuestionText;
    private EditText etDatabaseId;
    private EditText etQuestionType;
    private EditText etQuestionTextField;

    public TextFieldQuestionsWithoutBar(View v) {
        super(v);
        lblQuestionText = (TextView) v.findViewById(R.id.lblQuestionText);
        etDatabaseId = (EditText) v.findViewById(R.id.etDatabaseId);
        etQuestionType = (EditText) v.findViewById(R.id.etQuestionType);
        // The layout must contain every id looked up here, or that field stays null.
        etQuestionTextField = (EditText) v.findViewById(R.id.etQuestionTextField);
    }

    public TextView getLblQuestionText() {
        return lblQuestionText;
    }

    public void setLblQuestionText(TextView lbl) {
        lblQuestionText = lbl;
    }

    public void setEtDatabaseId(EditText lbl) {
        etDatabaseId = lbl;
    }

    public EditText getEtDatabaseId() {
        return etDatabaseId;
    }

    public EditText getEtQuestionTextField() {
        return etQuestionTextField;
    }

    /**
     * Returns whatever text the EditText holds at call time.
     */
    public String getQuestionType() {
        return etQuestionType.getText().toString();
    }
}
