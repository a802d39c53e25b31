/*
 * Holds one answer's text, inherited by the jump and score answers.
 */
package com.gardenia.lovewords.test.bean;

public class BaseAnswerBean {

    private String content;

    public String getContent() {
        return content;
    }
}
