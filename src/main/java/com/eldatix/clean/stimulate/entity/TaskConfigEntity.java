package com.eldatix.clean.stimulate.entity;

import com.eldatix.clean.http.BaseResponseData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The earn tab's config for the logged-in token: coin total and rank, the week's sign-in, the
 * announcements, and the novice, daily and video tasks with their states.
 */
public class TaskConfigEntity extends BaseResponseData {

    private int myCoin;
    private String rank;
    /** Days signed in a row, today included once signed. */
    private int signDays;
    /** 1 once signed today. */
    private int todaySign;
    /** 1 once today's sign-in coins were doubled. */
    private int signDouble;
    /** The coins of each of the seven sign-in days. */
    private List<Integer> signCoins;
    private SettingsBean settings;
    private List<NewUserTaskListBean> newUserTaskList;
    private List<DayUserTaskListBean> dayUserTaskList;
    private List<VideoTaskListBean> videoTaskList;

    public int getMyCoin() {
        return myCoin;
    }

    public String getRank() {
        return rank;
    }

    public int getSignDays() {
        return signDays;
    }

    /**
     * Only exactly 1 counts as signed; any other value reads as not signed.
     */
    public boolean isTodaySign() {
        return todaySign == 1;
    }

    public boolean isSignDouble() {
        return signDouble == 1;
    }

    public List<Integer> getSignCoins() {
        return signCoins;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public List<NewUserTaskListBean> getNewUserTaskList() {
        return newUserTaskList;
    }

    public List<DayUserTaskListBean> getDayUserTaskList() {
        return dayUserTaskList;
    }

    public List<VideoTaskListBean> getVideoTaskList() {
        return videoTaskList;
    }

    public static class SettingsBean {
        private List<String> systemAnnouncement;

        public List<String> getSystemAnnouncement() {
            return systemAnnouncement;
        }
    }

    /**
     * A task and the token's state of it. Status: 0 not done, 1 done and not paid, 2 paid; for
     * the video task 1 while videos may be watched today, 0 at the day's limit. Two beans of one
     * kind are the same task when their ids are.
     */
    public abstract static class TaskBean implements CommonMultiItemEntity {
        private int id;
        private String title;
        private String desc;
        private int coin;
        /**
         * The JSON field is "status"; statusX is only the Java name.
         */
        @SerializedName("status")
        private int statusX;
        /** 1 once the payout was doubled. */
        private int isDouble;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatusX() {
            return statusX;
        }

        public int getIsDouble() {
            return isDouble;
        }

        @Override
        public boolean equals(Object o) {
            // The classes are compared exactly rather than with instanceof, so a novice and a
            // daily task with one id stay unequal.
            return o != null && o.getClass() == getClass() && ((TaskBean) o).id == id;
        }

        @Override
        public int hashCode() {
            // Matches equals: one id gives one hash. Beans of different kinds may share a hash
            // without being equal.
            return id;
        }
    }

    /** Novice task; its type names what it asks (see NoviceTaskController). */
    public static class NewUserTaskListBean extends TaskBean {
        /**
         * Compared against NoviceTaskController's TYPE_ constants, such as 13 for the phone
         * permission.
         */
        private int taskType;

        public int getTaskType() {
            return taskType;
        }

        @Override
        public int getItemType() {
            return TYPE_NOVICE;
        }
    }

    public static class DayUserTaskListBean extends TaskBean {
        @Override
        public int getItemType() {
            return TYPE_DAILY;
        }
    }

    /** The look-video task: frequency videos per five minutes, then intervalTime seconds' wait. */
    public static class VideoTaskListBean extends TaskBean {
        /**
         * With frequency 3 and intervalTime 60, the third video within five minutes starts a
         * 60-second wait.
         */
        private int frequency;
        private int intervalTime;

        public int getFrequency() {
            return frequency;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        @Override
        public int getItemType() {
            return TYPE_VIDEO;
        }
    }

    /** The home page's floating coin. */
    public static class IndexTaskListBean extends TaskBean {
        @Override
        public int getItemType() {
            return TYPE_INDEX;
        }
    }

    /** The new user's red packet, handed to PacketActivity. */
    public static class NewUserHongBao implements Serializable {
    }
}
