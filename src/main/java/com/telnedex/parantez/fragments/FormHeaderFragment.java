/*
 * Shows a form header whose title and submit action come from the host activity, which must
 * implement FormHeaderListener. The cancel button finishes the host, and allowSubmitButton
 * recolours the submit area.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.parantez.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_form_header)
public class FormHeaderFragment extends Fragment {

    FormHeaderListener mCallback;

    public  interface  FormHeaderListener{
            public String getFormTitle();
            public void submitClicked();
    }

    @ViewById
    TextView txt_formTitle;
    
    @ViewById
    ImageButton btn_submit;

    @ViewById
    ImageButton btn_cancel;

    @ViewById
    RelativeLayout rlt_formHeader_submitWrapper;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Casting at attachment makes a host without the listener fail at once with a
            // descriptive message.
            mCallback = (FormHeaderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FormHeaderFragment.FormHeaderListener");
        }
    }

    @AfterViews
    void afterViews(){
         // The host must already be able to supply its title when views are injected.
         txt_formTitle.setText(mCallback.getFormTitle());
    }

    @Click(R.id.btn_cancel)
    void btnCancelClicked(){
        getActivity().finish();
    }

    @Click(R.id.btn_submit)
    void btnSubmitClicked(){
        mCallback.submitClicked();
    }

    /**
     * Must be called after views are injected. true gives a red background and false the
     * multinetgreen one, while null throws on unboxing.
     */
    public void allowSubmitButton(Boolean isFormEmpty){
        if(isFormEmpty){
            rlt_formHeader_submitWrapper.setBackgroundResource(R.color.red);
        }else{
            rlt_formHeader_submitWrapper.setBackgroundResource(R.color.multinetgreen);
        }

    }
}
