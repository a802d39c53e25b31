/*
 * Server reply whose data is a user's profile: a token, the user name and type, and personal
 * details kept as strings. Every field except token and userType has a setter. Callers can
 * therefore update an edited profile in place, while those two fields stay as received.
 */
package com.gardenia.lovewords.login.bean;

import com.gardenia.lovewords.base.BaseBean;

public class UserInfo extends BaseBean<UserInfo.Data> {

    public static class Data {
        private String token;
        private String userName;
        private String userType;
        private String sex;
        /**
         * The birthday is a plain string; no date format is enforced here.
         */
        private String birthday;
        private String occupation;
        private String hobby;
        /**
         * Kept as a string, so leading zeros and symbols in the number are preserved.
         */
        private String phonenumber;

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserType() {
            return userType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }
    }
}
