/*
 * A LinearLayout that inflates view_simple_question into itself and pairs a question label with an
 * editable answer field, exposing both as plain strings.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotia.usound.R;

public final class SimpleQuestionView extends LinearLayout {
    private EditText answerView;
    private TextView questionView;

    public SimpleQuestionView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from the constructor, so both views exist before any getter or setter is called. The
     * layout must define both ids.
     */
    private final void initViews() {
        inflate(getContext(), R.layout.view_simple_question, this);
        this.questionView = (TextView) findViewById(R.id.tv_vsq_question);
        this.answerView = (EditText) findViewById(R.id.et_vsq_answer);
    }

    public final String getAnswer() {
        // Reads the field's current text, so it includes the user's edits. An empty field gives an
        // empty string.
        return this.answerView.getText().toString();
    }

    public final String getQuestion() {
        return this.questionView.getText().toString();
    }

    public final void setAnswer(String answer) {
        this.answerView.setText(answer);
    }

    public final void setQuestion(String text) {
        this.questionView.setText(text);
    }
}
