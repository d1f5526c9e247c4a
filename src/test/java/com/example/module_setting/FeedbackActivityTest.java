/*
 * Drives the feedback screen's text box and send button. It checks that the button shows only
 * while the box holds text, and that a tap sends the typed words out as a send intent.
 */
package com.example.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import resources.IdResources;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void typedTextGoesOutAsAMailAndAnEmptyBoxOffersNoSend() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText input = activity.findViewById(IdResources.feedbackInput);
        View send = activity.findViewById(IdResources.feedbackSubmit);
        assertEquals(View.INVISIBLE, send.getVisibility());

        input.setText("The grid could use rounder corners ");
        assertEquals(View.VISIBLE, send.getVisibility());
        input.setText("");
        assertEquals(View.INVISIBLE, send.getVisibility());
        // Toggling the text must not have started anything, so the queue of started intents is
        // still empty here.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        input.setText("The grid could use rounder corners ");
        send.performClick();
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The typed text ends in a space, yet the extra is expected without it, so the sent text
        // is trimmed.
        assertEquals("The grid could use rounder corners", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
