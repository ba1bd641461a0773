/*
 * Builds a support-chat screen. The constructor inflates the layout, wires the back, send and
 * retry buttons, and loads messages with getMessage. A successful load stores the list in result,
 * reveals the send button and draws the list with showRV. SendMeesage posts ReqAddMessage with
 * this view as the callback, and a successful reply appends the sent text to result and redraws
 * the list.
 */
package com.teldevo.barandeh.Main.Melika.MessagePage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;

public class RelMassenger extends RelativeLayout implements IView<AddMessageResult> {
    
    GetMessageResult result;
    EditText messageText;
    TextView EmptyMessageBox;


    LinearLayoutManager lmanager;
    OnLayoutChangeListener pinListener;

    public RelMassenger(Context context) {
        super(context);
        
        MainActivity.get_global().SetState(1);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_message, this, true);

        MainActivity.get_global().OnFeedBack();
        
        messageText = (EditText) this.findViewById(R.id.ed_messageing);
        EmptyMessageBox = (TextView) findViewById(R.id.empty_messageBox );

        final Button btnSendMessage = ( Button ) findViewById(R.id.btnSendMessage);
        // Stays hidden until getMessage succeeds, so nothing can be sent before result has been
        // assigned.
        btnSendMessage.setVisibility(View.GONE);
        
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At least four characters are needed: "abcd" is sent, while "abc" gets the
                // short-text toast.
                if (messageText.getText().length() > 3) {
                    SendMeesage();
                    // The button stays unclickable until the send's result arrives.
                    v.setClickable(false);

                    View view_ = MainActivity.get_global().getCurrentFocus();
                    ( ( InputMethodManager ) MainActivity.get_global().getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow ( view_.getWindowToken( ) , 0 );

                } else {
                    Toast.makeText(getContext(), "متن پیام خیلی کوتاه است", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The spinner shows during the first load; the retry button appears only after a failed
        // load.
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.progress).setVisibility(VISIBLE);
                getMessage();
            }
        });
        getMessage();

    }

    /**
     * Loads through Presenter with its own anonymous callback, leaving this view's OnSucceed and
     * OnError for send replies. It is called by the constructor and by retry.
     */
    public void getMessage() {

        Presenter.get_global().GetAction(new IView<GetMessageResult>() {
            @Override
            public void OnSucceed(GetMessageResult result) {
                
                findViewById(R.id.progress).setVisibility(GONE);
                findViewById(R.id.btnRetry).setVisibility(GONE);
                findViewById(R.id.btnSendMessage).setVisibility(VISIBLE);

                RelMassenger.this.result = result;
                showRV(RelMassenger.this.result);
            }

            @Override
            public void OnError(String errormessage, int coed) {
                // On failure the retry button replaces the spinner, and the send button stays
                // hidden.
                findViewById(R.id.progress).setVisibility(GONE);
                findViewById(R.id.btnRetry).setVisibility(VISIBLE);
            }
        }, "support", "get", "", GetMessageResult.class);


    }

    public void SendMeesage() {
        messageText = (EditText) this.findViewById(R.id.ed_messageing);
        Presenter.get_global().PostAction(this, "support", "add", "",
                new ReqAddMessage(messageText.getText().toString()),
                AddMessageResult.class);
    }

    /**
     * Receives the reply to SendMeesage, because that call passes this view as the callback.
     */
    @Override
    public void OnSucceed(AddMessageResult result) {

        // Failed sends keep the typed text and make the send button clickable again.
        if (result.isSuccess()) {
            
            // The text is read before the field is cleared, so the new item carries it.
            String userMessage = messageText.getText().toString();
            
            findViewById(R.id.btnSendMessage).setClickable(true);
            messageText.setText("");
            // Appends to the stored list and rebuilds the whole list view through showRV.
            this.result.add(new GetMessage_Item(userMessage));
            showRV(this.result);
        } else {
            findViewById(R.id.btnSendMessage).setClickable(true);
            Toast.makeText(getContext(), "مشکلی در ثبت", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnError(String errormessage, int coed) {
        findViewById(R.id.btnSendMessage).setClickable(true);
        Toast.makeText(getContext(), errormessage, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Every call builds a new adapter and layout manager and scrolls to the last item. A null list
     * shows the empty-message box instead.
     */
    public void showRV(final GetMessageResult object) {
        if (object != null) {
            EmptyMessageBox.setVisibility(View.GONE);
            
            final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.message_rv);
            recyclerView.setVisibility(View.VISIBLE);

            MessageItemsAdapter messageItemsAdapter = new MessageItemsAdapter(object);
            lmanager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(lmanager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(messageItemsAdapter);
            messageItemsAdapter.notifyDataSetChanged();
            // With 0 messages, size() - 1 is -1, so Math.max clamps the target to 0.
            recyclerView.smoothScrollToPosition(Math.max(object.size() - 1, 0));

            // keep the list pinned to the newest message when the layout changes (e.g. keyboard shown)
            recyclerView.removeOnLayoutChangeListener(pinListener);
            // pinListener keeps the listener so the next showRV call can remove it, which leaves
            // one listener attached.
            recyclerView.addOnLayoutChangeListener(pinListener = new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // With 10 messages, the list scrolls only when row 9 is the last visible one,
                    // so a user who has scrolled up stays in place.
                    if (lmanager.findLastVisibleItemPosition() == result.size() - 1)
                        recyclerView.smoothScrollToPosition(Math.max(object.size() - 1, 0));
                }
            });
        }else{
            // Only a null list reaches here; an empty but non-null list still shows the list view.
            EmptyMessageBox.setVisibility(View.VISIBLE);
        }
    }
}
