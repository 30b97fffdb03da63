/*
 * Holds one agenda entry: a start and end position as floats, a color int, display text and two
 * string ids, all read and written through plain accessors. The rectangle is the only field the
 * constructor leaves out, so it stays null until setRectF is called.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans;

import android.graphics.RectF;

public class Agenda {
    private float start;
    private float end;
    private int color;
    private String content;
    private String id;
    private String calendarId;
    /**
     * Null after construction; getRectF returns whatever setRectF last stored, and nothing ties it
     * to start or end.
     */
    private RectF rectF;

    public Agenda(float start, float end, int color, String content, String id, String calendarId) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.content = content;
        this.id = id;
        this.calendarId = calendarId;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public float getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public RectF getRectF() {
        return rectF;
    }

    public float getStart() {
        return start;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setStart(float start) {
        this.start = start;
    }
}
