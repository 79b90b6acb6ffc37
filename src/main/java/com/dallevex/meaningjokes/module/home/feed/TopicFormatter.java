/*
 * Builds a joke's display text by prefixing each label as "#name# " and marks every #topic# run in
 * the result with a TopicSpan. When at least one topic is found in a non-editable TextView, it
 * also turns on span touch handling there. With no match, the TextView's settings are left as they
 * were.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.ui.TopicMovementMethod;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import module.dddz.web.LabelInfo;

public class TopicFormatter {
    /**
     * A topic is '#', then one or more ASCII printable or CJK ideograph characters other than '#',
     * then '#'. A run holding any other character, such as CJK punctuation or emoji, gets no span.
     */
    private static final String topicPattern = "#[\\p{Print}\\p{InCJKUnifiedIdeographs}&&[^#]]+#";
    private static final String topicSpanPattern = "(" + topicPattern + ")";

    private static String buildTopicText(List<LabelInfo> labels, String text) {
        StringBuilder sequence = new StringBuilder();
        if (labels != null && labels.size() > 0) {
            for (LabelInfo label : labels) {
                // Example: labels a and b with text "hi" give "#a# #b# hi", whose spans cover 0–3
                // and 4–7.
                sequence.append("#").append(label.getName()).append("# ");
            }
        }
        sequence.append(text);
        return sequence.toString();
    }

    public static SpannableStringBuilder formatTopics(List<LabelInfo> labels, String text, TextView textView) {
        String sequence = buildTopicText(labels, text);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sequence);
        Matcher matcher = Pattern.compile(topicSpanPattern).matcher(spannableString);
        if (matcher.find()){
            if (!(textView instanceof EditText)) {
                textView.setMovementMethod(TopicMovementMethod.getInstance());
                textView.setFocusable(false);
                textView.setClickable(false);
                textView.setLongClickable(false);
            }
            // find consumed the first match, so the matcher is rewound; without reset the first
            // topic would get no span.
            matcher.reset();
        }
        while (matcher.find()) {
            String tag = matcher.group(1);
            if (tag != null) {
                int start = matcher.start(1);
                int end = start + tag.length();
                spannableString.setSpan(new TopicSpan(BaseApp.app), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }
}
