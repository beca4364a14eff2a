/*
 * Carries one game result as a Serializable bean of text fields plus one integer position, set and
 * read through plain accessors that do no checking and derive no values.
 */
package naruto.sliding.gamepuzzle.model;

import java.io.Serializable;

public class GameRecord implements Serializable {

    private String level;

    /**
     * The only numeric field, so it reads as 0 until setPosition is called, while every String
     * field reads as null until set.
     */
    private int position;

    /**
     * Whole seconds stored as text, so they cannot be sorted or compared numerically without
     * parsing.
     */
    private String seconds;

    /**
     * Stored as the text "true" or "false".
     */
    private String hintTaken;

    /**
     * Kept as text like seconds, so any numeric use of it needs parsing first.
     */
    private String moves;

    private String time;

    public GameRecord() {
    }

    public String getMoves() {
        return moves;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMoves(String moves) {
        this.moves = moves;
    }

    public String getHintTaken() {
        return hintTaken;
    }

    public void setHintTaken(String hintTaken) {
        this.hintTaken = hintTaken;
    }

    public int getPosition() {
        return position;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
