package com.telnedex.parantez;

/**
 * Time update listener for check in item view
 */
public class TickListener{

    private CheckinItemView checkinItemView;

    public TickListener(CheckinItemView view){
        this.checkinItemView = view;
    }

    public void onTick(String time){

        // A recycled view retagged with another listener ignores ticks from this one.
        if(checkinItemView.getTag() == this){
            checkinItemView.setTime(time);
        }
    }
}
