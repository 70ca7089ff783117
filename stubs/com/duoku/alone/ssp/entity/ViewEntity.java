// Stand-in for the DuoKu ad SDK, an ad service that no registry serves.
package com.duoku.alone.ssp.entity;

/** Which ad to show: its type, screen direction and seat (the ad slot id). */
public class ViewEntity {
    private int type;
    private int direction;
    private int seatId;

    public void setType(int type) { this.type = type; }
    public void setDirection(int direction) { this.direction = direction; }
    public int getSeatId() { return seatId; }
    public void setSeatId(int seatId) { this.seatId = seatId; }
}
