/*
 * Shows the main screen: a search box, six top menu buttons, a banner, three bottom buttons and a
 * ranked list whose content all comes from Data. onCreate binds the views and then starts the Data
 * request. Every click handler, the header row and the list adapter are set up only inside Data's
 * Loaded callback, so until the reply arrives the buttons do nothing and the list is empty. Each
 * control opens a URL from Data with an ACTION_VIEW intent, and the bottom buttons first show a
 * dialog. Back presses are intercepted with a confirm-to-exit dialog.
 */
package com.garredor.everytv.all.everyonetv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

public class MainActivity extends Activity {

    /**
     * Set in onCreate, but its fields are only usable once Loaded has fired.
     */
    Data data ;

    ListView list;
    TextView logo,top_text1,top_text2,top_text3,top_text4,top_text5,top_text6;
    LinearLayout top_btn1,top_btn2,top_btn3,top_btn4,top_btn5,top_btn6;
    ImageView banner,bot_btn1,bot_btn2,bot_btn3;
    EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The font asset is loaded once here and shared by the top labels and the header row.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"typ1.ttf");
        logo = findViewById(R.id.logo);
        logo.setTypeface(typeface);
        final ImageView findImage=findViewById(R.id.find);
        edit = findViewById(R.id.edit);
        top_btn1 =findViewById(R.id.top_btn1);
        top_btn2 =findViewById(R.id.top_btn2);
        top_btn3 =findViewById(R.id.top_btn3);
        top_btn4 =findViewById(R.id.top_btn4);
        top_btn5 =findViewById(R.id.top_btn5);
        top_btn6 =findViewById(R.id.top_btn6);
        top_text1 =findViewById(R.id.top_text1);
        top_text2 =findViewById(R.id.top_text2);
        top_text3 =findViewById(R.id.top_text3);
        top_text4 =findViewById(R.id.top_text4);
        top_text5 =findViewById(R.id.top_text5);
        top_text6 =findViewById(R.id.top_text6);
        top_text1.setTypeface(typeface);
        top_text2.setTypeface(typeface);
        top_text3.setTypeface(typeface);
        top_text4.setTypeface(typeface);
        top_text5.setTypeface(typeface);
        top_text6.setTypeface(typeface);
        banner = findViewById(R.id.banner);
        list = findViewById(R.id.list);
        bot_btn1 = findViewById(R.id.bot_btn1);
        bot_btn2 = findViewById(R.id.bot_btn2);
        bot_btn3 = findViewById(R.id.bot_btn3);
        // Creating Data sends the request, so all wiring below waits on the network reply.
        data = new Data(new Data.LoadListener() {
            @Override
            public void Loaded() {
                // The header is inflated with no parent, because ListView attaches it itself in
                // addHeaderView.
                @SuppressLint("InflateParams") View header =getLayoutInflater().inflate(R.layout.header,null,false);
                TextView rank = header.findViewById(R.id.rank);
                ImageView pic1 = header.findViewById(R.id.pic1);
                ImageView pic2 = header.findViewById(R.id.pic2);
                ImageView pic3 = header.findViewById(R.id.pic3);
                TextView title = header.findViewById(R.id.title);
                TextView content1 = header.findViewById(R.id.content1);
                TextView content2 = header.findViewById(R.id.content2);
                TextView content3 = header.findViewById(R.id.content3);
                TextView content4 = header.findViewById(R.id.content4);
                TextView tttt = header.findViewById(R.id.tttt);

                rank.setTypeface(typeface);
                title.setTypeface(typeface);
                content1.setTypeface(typeface);
                content2.setTypeface(typeface);
                content3.setTypeface(typeface);
                content4.setTypeface(typeface);
                tttt.setTypeface(typeface);
                RelativeLayout all = header.findViewById(R.id.all);
                // The header is always rank 1, and the adapter numbers its rows from 2 to match.
                rank.setText(String.valueOf(1));
                // Every first-item read assumes the reply had an app_first_item entry; otherwise
                // getFirst_item() returns null here.
                Glide.with(getApplicationContext()).load(data.getFirst_item().getPic1()).centerInside().into(pic1);
                Glide.with(getApplicationContext()).load(data.getFirst_item().getPic2()).centerInside().into(pic2);
                Glide.with(getApplicationContext()).load(data.getFirst_item().getPic3()).centerInside().into(pic3);
                title.setText(data.getFirst_item().getTitle());
                content1.setText(data.getFirst_item().getContent1());
                content2.setText(data.getFirst_item().getContent2());
                content3.setText(data.getFirst_item().getContent3());
                content4.setText(data.getFirst_item().getContent4());
                all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(data.getFirst_item().getLink()));
                        // NEW_TASK is needed because the intent starts from the application
                        // context rather than from this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                });
                // The header is added before setAdapter, which older ListView versions require.
                list.addHeaderView(header);
                // The adapter gets Data's own list object, not a copy.
                adapter adapter = new adapter(getApplicationContext(), data.getList());
                list.setAdapter(adapter);



                findImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty box opens nothing and shows a short toast asking for a search
                        // term.
                        if(edit.getText().length()>0){
                            Intent search=new Intent(Intent.ACTION_VIEW, Uri.parse(data.getSearch1()+Uri.encode(edit.getText().toString())+data.getSearch2()));
                            startActivity(search);
                        }else{
                            Toast.makeText(MainActivity.this, "영화,드라마,,등을 검색하세요.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Each top button gets its own instance of the same listener, which picks the link
                // from the clicked view's id.
                top_btn1.setOnClickListener(new OnMenuClickListener());
                top_btn2.setOnClickListener(new OnMenuClickListener());
                top_btn3.setOnClickListener(new OnMenuClickListener());
                top_btn4.setOnClickListener(new OnMenuClickListener());
                top_btn5.setOnClickListener(new OnMenuClickListener());
                top_btn6.setOnClickListener(new OnMenuClickListener());
                // Opens the banner URL, the second field of app_banner; banner_img is not used on
                // this screen.
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ban = new Intent(Intent.ACTION_VIEW,Uri.parse(data.getBanner()));
                        startActivity(ban);
                    }
                });
                // All three bottom buttons share one pattern: a non-cancelable notice dialog, with
                // the link opened only when its positive button is pressed.
                bot_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("알림");
                        builder.setCancelable(false);
                        builder.setMessage("무료 회원가입 후 이용가능합니다");
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(data.getBotBtnLink1()));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                });
                bot_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("알림");
                        builder.setCancelable(false);
                        builder.setMessage("무료 회원가입 후 이용가능합니다");
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(data.getBotBtnLink2()));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                });
                bot_btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("알림");
                        builder.setCancelable(false);
                        builder.setMessage("무료 회원가입 후 이용가능합니다");
                        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(data.getBotBtnLink3()));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                });
            }
        });

    }

    /**
     * Maps each top button id to its matching link getter; a view whose id is not listed falls
     * through and nothing happens.
     */
    public class OnMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_btn1:
                    Intent a1 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTopBtnLink1()));
                    startActivity(a1);
                    break;
                case R.id.top_btn2:
                    Intent a2 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTopBtnLink2()));
                    startActivity(a2);
                    break;
                case R.id.top_btn3:
                    Intent a3 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTopBtnLink3()));
                    startActivity(a3);
                    break;
                case R.id.top_btn4:
                    Intent a4 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTopBtnLink4()));
                    startActivity(a4);
                    break;
                case R.id.top_btn5:
                    Intent a5 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTopBtnLink5()));
                    startActivity(a5);
                    break;
                case R.id.top_btn6:
                    Intent a6 = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getTopBtnLink6()));
                    startActivity(a6);
                    break;
            }
        }
    }
    /**
     * Replaces the default back behaviour: the activity finishes only through the dialog's
     * positive button.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("종료");
        // The message is built from the app_name string resource.
        builder.setMessage(getString(R.string.app_name)+"를 종료하시겠습니까?");
        builder.setPositiveButton("네", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        // The negative handler is empty because the dialog dismisses itself on any button press.
        builder.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
