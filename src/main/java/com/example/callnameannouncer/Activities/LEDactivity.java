/*
 * Shows a full-screen layout that blinks when started with the "ledBlink" extra, and returns to
 * Torch on back.
 */
package com.example.callnameannouncer.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.example.callnameannouncer.BaseActivity;

import sytanex.callernameannouncer.announcer.speaker.R;

public class LEDactivity extends BaseActivity {
    /**
     * Holds the intent extra; blinking runs only when it equals "ledBlink", and a missing extra
     * leaves it null.
     */
    public String ledBlink;
    public RelativeLayout rL;

   /**
    * Both branches open Torch and finish; a blinking screen has its animation cleared first.
    */
   @Override
   public void onBackPressed() {
      if("ledBlink".equals(ledBlink)){
         rL.clearAnimation();
         startActivity(new Intent(LEDactivity.this,Torch.class));
         finish();
      }else{
         startActivity(new Intent(LEDactivity.this,Torch.class));
         finish();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_l_e_dactivity);

      rL = findViewById(R.id.rL);

      ledBlink = getIntent().getStringExtra("ledBlink");


      // The "ledBlink" extra may be missing; then the screen stays plain without blinking.
      if("ledBlink".equals(ledBlink)){
         // Alpha goes from opaque to transparent in 100 ms and back in reverse, forever, so one
         // full blink takes 200 ms.
         Animation animation = new AlphaAnimation(1, 0);
         animation.setDuration(100);
         animation.setInterpolator(new LinearInterpolator());
         animation.setRepeatCount(Animation.INFINITE);
         animation.setRepeatMode(Animation.REVERSE);
         rL.startAnimation(animation);
      }




   }
}
