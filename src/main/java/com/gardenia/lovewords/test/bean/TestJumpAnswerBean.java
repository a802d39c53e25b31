/*
 * Describes a quiz with a timuType, a list of questions and a list of result entries. Each
 * question has a title and answers that add a jumpto string to the text they inherit from
 * BaseAnswerBean. Each result entry pairs a result string with its content. Only getters are
 * exposed, so nothing in this code changes a bean once it is filled.
 */
package com.gardenia.lovewords.test.bean;

import java.util.List;

public class TestJumpAnswerBean {

    private String timuType;
    private List<Questions> questions;
    private List<Result> result;

    public String getTimuType() {
        return timuType;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Questions {
        private String title;
        private List<Answers> answers;

        public String getTitle() {
            return title;
        }

        public List<Answers> getAnswers() {
            return answers;
        }

        public static class Answers extends BaseAnswerBean {
            private String jumpto;

            public String getJumpto() {
                return jumpto;
            }
        }
    }

    public static class Result {
        private String result;
        private String content;

        public String getResult() {
            return result;
        }

        public String getContent() {
            return content;
        }
    }
}
