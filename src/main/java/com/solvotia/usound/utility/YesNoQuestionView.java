package com.solvotia.usound.utility;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvotia.usound.R;

/**
 * Question label with a yes/no answer, inflated from view_yes_no_question. The getters and
 * setters need the label and the answer group in that layout.
 */
public final class YesNoQuestionView extends LinearLayout {
    private RadioGroup answerGroup;
    private TextView questionView;

    public YesNoQuestionView(Context context) {
        super(context);
        initViews();
    }

    private final void initViews() {
        inflate(getContext(), R.layout.view_yes_no_question, this);
        this.questionView = (TextView) findViewById(R.id.tv_vynq_question);
        this.answerGroup = (RadioGroup) findViewById(R.id.rg_vynq_answer);
    }

    /**
     * Returns the text of the checked button (yes or no), or an empty string while neither is
     * checked.
     */
    public final String getAnswer() {
        RadioButton checked = (RadioButton) findViewById(this.answerGroup.getCheckedRadioButtonId());
        return checked != null ? checked.getText().toString() : "";
    }

    public final String getQuestion() {
        return this.questionView.getText().toString();
    }

    public final void setQuestion(String text) {
        this.questionView.setText(text);
    }
}
