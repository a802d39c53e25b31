/*
 * Describes a scored quiz made of a list of questions and a list of result entries. Each question
 * has a title and answers that add an int score to the text inherited from BaseAnswerBean. Each
 * result pairs a minScore and maxScore bound with content. Unlike the jump variant there is no
 * type field, and values are exposed through getters only.
 */
package com.gardenia.lovewords.test.bean;

import java.util.List;

public class TestScoreAnswerBean {

    private List<Questions> questions;
    private List<Result> result;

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
            private int score;

            public int getScore() {
                return score;
            }
        }
    }

    public static class Result {
        private int minScore;
        private int maxScore;
        private String content;

        public int getMinScore() {
            return minScore;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public String getContent() {
            return content;
        }
    }
}
