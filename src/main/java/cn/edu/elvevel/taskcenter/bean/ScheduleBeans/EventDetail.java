/*
 * Carries the full detail of one calendar event as plain fields with getters and setters, plus two
 * nested static classes for the attendee entries and the recurrence rule. Start and end times and
 * the recurrence dates are kept as strings, and nothing here parses or checks them. The event
 * holds its attendees as a list of AttendeeBean and its recurrence as a single RecurrenceInfo,
 * both null until set.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans;

import java.util.List;

public class EventDetail {

    private String body;
    private String calendarId;
    private boolean canEdit;
    private String creatorName;
    private String endTime;
    private boolean extremity;
    private String id;
    private String importance;
    private String oaRecurrenceDesc;
    /**
     * Null for an event whose recurrence was never set; oaRecurrenceDesc is a separate field and
     * is not derived from this object.
     */
    private RecurrenceInfo recurrence;
    /**
     * Plain int, so it reads 0 when never set; reminderOn is stored on its own and nothing here
     * links the two.
     */
    private int reminderMinutes;
    private boolean reminderOn;
    private String role;
    private boolean share;
    private String source;
    private String src;
    private String startTime;
    private String title;
    private int type;
    private String location;
    /**
     * all and allDay are two independent flags with their own accessors; setting one never changes
     * the other.
     */
    private boolean all;

    private boolean allDay;

    /**
     * Null until setAttendee is called, so an event built without attendees returns null from
     * getAttendee, not an empty list.
     */
    private List<AttendeeBean> attendee;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this event's
     * attendees.
     */
    public List<AttendeeBean> getAttendee() {
        return attendee;
    }

    public String getBody() {
        return body;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImportance() {
        return importance;
    }

    public String getLocation() {
        return location;
    }

    public String getOaRecurrenceDesc() {
        return oaRecurrenceDesc;
    }


    public RecurrenceInfo getRecurrence() {
        return recurrence;
    }

    public int getReminderMinutes() {
        return reminderMinutes;
    }

    public String getRole() {
        return role;
    }


    public String getSource() {
        return source;
    }

    public String getSrc() {
        return src;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAll() {
        return all;
    }



    public boolean isAllDay() {
        return allDay;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isExtremity() {
        return extremity;
    }


    public boolean isReminderOn() {
        return reminderOn;
    }

    public boolean isShare() {
        return share;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getAttendee.
     */
    public void setAttendee(List<AttendeeBean> attendee) {
        this.attendee = attendee;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExtremity(boolean extremity) {
        this.extremity = extremity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOaRecurrenceDesc(String oaRecurrenceDesc) {
        this.oaRecurrenceDesc = oaRecurrenceDesc;
    }

    /**
     * Passing null clears the recurrence, and getRecurrence then returns null.
     */
    public void setRecurrence(RecurrenceInfo recurrence) {
        this.recurrence = recurrence;
    }

    public void setReminderMinutes(int reminderMinutes) {
        this.reminderMinutes = reminderMinutes;
    }

    public void setReminderOn(boolean reminderOn) {
        this.reminderOn = reminderOn;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One attendee of the event: an account number, a display name and a response status, all
     * strings with no validation.
     */
    public static class AttendeeBean {

        private String accountNo;
        private String name;
        private String responseStatus;

        public String getAccountNo() {
            return accountNo;
        }

        public String getName() {
            return name;
        }

        public String getResponseStatus() {
            return responseStatus;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResponseStatus(String responseStatus) {
            this.responseStatus = responseStatus;
        }
    }

    /**
     * Recurrence rule of the event. Pattern, range, weekdays and both dates are raw strings; only
     * the interval and the occurrence count are numeric.
     */
    public static class RecurrenceInfo {

        private String daysOfWeek;
        private String endDate;
        /**
         * Both ints default to 0 when never set, so a stored 0 cannot be told apart from an absent
         * value.
         */
        private int intervalNumber;
        private int numberOfOccurrences;
        private String patternType;
        private String rangeType;
        private String startDate;

        public String getDaysOfWeek() {
            return daysOfWeek;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getIntervalNumber() {
            return intervalNumber;
        }

        public int getNumberOfOccurrences() {
            return numberOfOccurrences;
        }

        public String getPatternType() {
            return patternType;
        }

        public String getRangeType() {
            return rangeType;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setDaysOfWeek(String daysOfWeek) {
            this.daysOfWeek = daysOfWeek;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setIntervalNumber(int intervalNumber) {
            this.intervalNumber = intervalNumber;
        }

        public void setNumberOfOccurrences(int numberOfOccurrences) {
            this.numberOfOccurrences = numberOfOccurrences;
        }

        public void setPatternType(String patternType) {
            this.patternType = patternType;
        }

        public void setRangeType(String rangeType) {
            this.rangeType = rangeType;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
