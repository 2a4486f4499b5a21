/*
 * Draws a three-step progress strip of percentage labels, ticks, connecting lines and circle
 * borders that turn to the success color as steps are completed. Values come from XML attributes,
 * from the four-value constructor, or later from updateView. Each of these paths ends in setView,
 * which looks up the child views and restyles them by step count. Only the XML and four-value
 * constructors inflate the layout; the single-context constructor inflates nothing, so setView or
 * updateView on such an instance cannot find its child views.
 */
package com.telnedex.parantez.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.parantez.R;
import com.pkmmte.view.CircularImageView;

 public class CampaignStepView extends RelativeLayout {
	     
	    /**
	     * Each instance keeps its own labels and step count.
	     */
	    private String first_step_str;
	    private String second_step_str;
	    private String third_step_str;
	    /**
	     * Number of finished steps; setView styles 0, 1 and 2, and any other value only updates
	     * the labels.
	     */
	    private int step_count;
	    
	    public CampaignStepView(Context context) {
	        super(context);
	    }

	    public CampaignStepView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        // The layout must be inflated before init, since init ends in setView, which looks up
	        // the child views.
	        LayoutInflater inflater = 
	                    (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            inflater.inflate(R.layout.campaign_step_view, this);
	            init(context, attrs);
	    }
	    
	    public CampaignStepView(Context context, String first_step, String second_step, String third_step, Integer step_count_) {
	        super(context);
	        LayoutInflater inflater = 
	                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        inflater.inflate(R.layout.campaign_step_view, this);    

	        first_step_str = first_step;
	        second_step_str = second_step;
	        third_step_str = third_step;
	        // Unboxing throws NullPointerException if step_count_ is null.
	        step_count = step_count_;
	    	setView();
	    }
	    
	    private void init(Context context, AttributeSet attrs) {
	        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CampaignStepView);
	        // getIndex returns only the attributes actually set in XML, so the loop visits just
	        // those.
	        int N = attributeArray.getIndexCount(); 
	        for (int i = 0; i < N; ++i){
	        	int attr = attributeArray.getIndex(i);
	        	// attribute indices within R.styleable.CampaignStepView
	            switch (attr){
		            case R.styleable.CampaignStepView_first_step:
		            	first_step_str = attributeArray.getString(attr);
		                break;
		            case R.styleable.CampaignStepView_second_step:
		            	second_step_str = attributeArray.getString(attr);
		                break;
		            case R.styleable.CampaignStepView_third_step:
		            	third_step_str = attributeArray.getString(attr);
		                break;
		            case R.styleable.CampaignStepView_step_count:
		            	// step_count is read as a string and parsed, so a non-numeric value throws
		            	// NumberFormatException.
		            	step_count = Integer.parseInt(attributeArray.getString(attr));
		                break;
	            }
	        }
	        
	        // Attributes absent from the XML keep their defaults: a null label and step count 0.
	        setView();
	        
	        // Returns the TypedArray to the framework once all attributes have been read.
	        attributeArray.recycle(); 
	    }  
	    
	    /**
	     * Replaces all four values and restyles; the layout must already be inflated, as it is by
	     * the XML or four-value constructor.
	     */
	    public void updateView(
	    		String first_step, String second_step, String third_step, Integer step_count_ ){
	    	
	        first_step_str = first_step;
	        second_step_str = second_step;
	        third_step_str = third_step;
	        step_count = step_count_;
	    	setView();
	    	
		}
	    
	    private void setView(){
	    	TextView first_step_text = (TextView) findViewById(R.id.first_step_text);
	    	TextView second_step_text = (TextView) findViewById(R.id.second_step_text);
	    	TextView third_step_text = (TextView) findViewById(R.id.third_step_text);
	    	ImageView first_step_tick = (ImageView) findViewById(R.id.first_step_tick);
	    	ImageView second_step_tick = (ImageView) findViewById(R.id.second_step_tick);
	    	View first_to_second = findViewById(R.id.first_to_second);
	    	View second_to_third = findViewById(R.id.second_to_third);
	    	CircularImageView second_step_img = (CircularImageView) findViewById(R.id.second_step_img);
	    	CircularImageView third_step_img = (CircularImageView) findViewById(R.id.third_step_img);
	    	
	    	// getColor gives resolved ints for the circle borders, while the connector lines take
	    	// color resource ids directly.
	    	int success_color = getResources().getColor(R.color.tutorial_sort);
	 		int grey = getResources().getColor(R.color.grey);
	 		
	 		// Each label gets a leading percent sign, so first_step "5" shows "%5", and a null
	 		// value shows "%null".
	 		first_step_text.setText("%" + first_step_str);
	 		second_step_text.setText("%" + second_step_str);
	 		third_step_text.setText("%" + third_step_str);
	    	
	    	// Step count 0 leaves everything grey. 1 ticks the first step and colors the first
	    	// line and the second circle. 2 also ticks the second step and colors the second line
	    	// and the third circle.
	    	switch(step_count){
    		case 0:
    			first_step_text.setVisibility(View.VISIBLE);
	    		first_step_tick.setVisibility(View.GONE);
	    		first_to_second.setBackgroundResource(R.color.grey);
	    		second_step_img.setBorderColor(grey);
	    		
	    		second_step_text.setVisibility(View.VISIBLE);
	    		second_step_tick.setVisibility(View.GONE);
	    		second_to_third.setBackgroundResource(R.color.grey);
	    		third_step_img.setBorderColor(grey);
    			break;
	    		
    		case 1:
    			first_step_text.setVisibility(View.GONE);
	    		first_step_tick.setVisibility(View.VISIBLE);
	    		first_to_second.setBackgroundResource(R.color.tutorial_sort);
	    		second_step_img.setBorderColor(success_color);
	    		
	    		second_step_text.setVisibility(View.VISIBLE);
	    		second_step_tick.setVisibility(View.GONE);
	    		second_to_third.setBackgroundResource(R.color.grey);
	    		third_step_img.setBorderColor(grey);
    			break;
	    		
    		case 2:
    			first_step_text.setVisibility(View.GONE);
	    		first_step_tick.setVisibility(View.VISIBLE);
	    		first_to_second.setBackgroundResource(R.color.tutorial_sort);
	    		second_step_img.setBorderColor(success_color);
	    		
	    		second_step_text.setVisibility(View.GONE);
	    		second_step_tick.setVisibility(View.VISIBLE);
	    		second_to_third.setBackgroundResource(R.color.tutorial_sort);
	    		third_step_img.setBorderColor(success_color);
    			break;

	   		}
	    	
	    }
	     
	}
