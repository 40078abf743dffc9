/*
 * Feeds the same four question rows to two RecyclerView adapters and checks which view holder each
 * position gets and what it shows. Each row holds the question text, a type letter, two fields
 * these tests leave empty, a category code, its title and a database id. A holder with a category
 * bar appears wherever the category code differs from the previous row: positions 0 and 2 here,
 * while 1 and 3 get none. The hint of a text field is chosen by the database id, so the same ids
 * give different hints in AncOneQuestions and ChildQuestions.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallezo.mcms_mo.adapter.AncOneQuestions;
import com.dallezo.mcms_mo.adapter.ChildQuestions;
import com.dallezo.mcms_mo.viewholder.QuestionWithBar;
import com.dallezo.mcms_mo.viewholder.TextFieldQuestionWithBar;
import com.dallezo.mcms_mo.viewholder.TextFieldQuestionsWithoutBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Question rows, with a heading where the category changes and hints by database id. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    // question, type, -, -, category, category title, database id
    private static final String[][] QUESTIONS = {
            {"Haemoglobin", "T", "", "", "A", "Blood", "1"},
            {"Blood pressure", "T", "", "", "A", "Blood", "3"},
            {"Any bleeding?", "R", "", "", "B", "Danger signs", "4"},
            {"Weight", "T", "", "", "B", "Danger signs", "2"}};

    /**
     * Builds a RecyclerView off-screen, then measures and lays it out at 1080 by 4000 pixels. This
     * binds all four rows, so findViewHolderForAdapterPosition can return their holders; without a
     * layout pass there would be no holders to find.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void ancQuestionsHeadEachCategoryAndHintByDatabaseId() {
        RecyclerView list = show(new AncOneQuestions(QUESTIONS));
        TextFieldQuestionWithBar first = (TextFieldQuestionWithBar) list.findViewHolderForAdapterPosition(0);
        assertEquals("Blood", first.getLblCategoryTitle().getText().toString());
        assertEquals("Haemoglobin", first.getLblQuestionText().getText().toString());
        // Row 1 stays in category A, so it gets no bar, and its database id 3 selects the blood
        // pressure hint.
        TextFieldQuestionsWithoutBar bp = (TextFieldQuestionsWithoutBar) list.findViewHolderForAdapterPosition(1);
        assertEquals("systolic/diastolic example 140/40", bp.getEtQuestionTextField().getHint().toString());
        QuestionWithBar bleeding = (QuestionWithBar) list.findViewHolderForAdapterPosition(2);
        assertEquals("Danger signs", bleeding.getLblCategoryTitle().getText().toString());
        // The database id is shown in a field of its own on the holder, so the answer can be
        // matched back to its question.
        assertEquals("4", bleeding.getEtDatabaseId().getText().toString());
        TextFieldQuestionsWithoutBar weight = (TextFieldQuestionsWithoutBar) list.findViewHolderForAdapterPosition(3);
        // In the ANC adapter, database id 2 gives the gram hint.
        assertEquals("Enter number only example 8 for 8gm", weight.getEtQuestionTextField().getHint().toString());
    }

    @Test
    public void childQuestionsHintHeadingsAndRowsByDatabaseId() {
        RecyclerView list = show(new ChildQuestions(QUESTIONS));
        TextFieldQuestionWithBar height = (TextFieldQuestionWithBar) list.findViewHolderForAdapterPosition(0);
        // In ChildQuestions, id 1 gives a height hint and id 2 a weight hint, which differ from
        // the ANC adapter's hints for the same ids.
        assertEquals("Enter height in cms example 148", height.getEtQuestionTextField().getHint().toString());
        TextFieldQuestionsWithoutBar weight = (TextFieldQuestionsWithoutBar) list.findViewHolderForAdapterPosition(3);
        assertEquals("Enter weight in kgs example 35", weight.getEtQuestionTextField().getHint().toString());
    }
}
