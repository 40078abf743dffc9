/*
 * Lists the mothers of one anganwadi and offers swipe and removal-animation drawing for that list.
 * onCreate takes the anganwadi code and name from the intent into static fields, queries
 * DatabaseHelper.getMotherList with the code, and flattens each JSON object into a ten-column
 * String row for MotherListAdapter. Back navigation always goes to AnganwadiActions and closes
 * this screen. initSwipe paints a coloured background and icon behind a row being swiped.
 * setUpAnimationDecoratorHelper paints red over the gap that opens while rows animate.
 */
package com.dallezo.mcms_mo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.adapter.MotherListAdapter;
import com.dallezo.mcms_mo.helper.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotherListClass extends AppCompatActivity {
    /**
     * Intent extra keys; the name is read only when the code extra is present.
     */
    public static final String ANGANWADI_CODE_INTENT = "com.dallezo.hmp.anganwadi_code";
    public static final String ANGANWADI_NAME_INTENT = "com.dallezo.hmp.anganwadi_name";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * One Paint reused for every swipe frame; its colour is set per direction before drawing.
     */
    private Paint p = new Paint();
    private Context context;
    /**
     * Static, so an intent without the code extra, such as the one MotherHealthDataCollection
     * sends after a save, lists the anganwadi from the previous launch.
     */
    public static String anganwadiID;
    public static String anganwadiName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("aa","sss");
        setContentView(R.layout.activity_mother_list);
        context = this;
        Intent mIntent_getid = getIntent();
        if (mIntent_getid.hasExtra(ANGANWADI_CODE_INTENT)) {
            anganwadiID = mIntent_getid.getStringExtra(ANGANWADI_CODE_INTENT);
            anganwadiName = mIntent_getid.getStringExtra(ANGANWADI_NAME_INTENT);
        }

        TextView userDisplayDesignationTv =(TextView) findViewById(R.id.userDisplayDesignationTv);
        // Without any earlier launch carrying the extras, the name is null here.
        userDisplayDesignationTv.setText(anganwadiName);

// get a reference to the RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.mother_list_recycler_view);

// use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        DatabaseHelper mDbHelper = new DatabaseHelper(context);
        JSONArray jArray = mDbHelper.getMotherList(anganwadiID);
        mDbHelper.close();

        // Fixed columns in row order: 0 mother id, 1 name, 2 lmp, 3 address, 4 contact, 5 photo, 6
        // gravida, 7 pregnancy history id, 8 basic-filled flag, 9 current high-risk flag; the
        // adapter receives the rows in this layout.
        String myDataset[][] = new String[jArray.length()][10];

        // getString throws when a key is missing, and the single catch ends the whole loop.
        // Example: a failure in row 2 of 5 leaves part of row 2 and all of rows 3 and 4 null, and
        // the adapter is still built with all five rows.
        try {
            for(int i=0;i<jArray.length();i++) {
                JSONObject jObj = jArray.getJSONObject(i);
                myDataset[i][0] = jObj.getString("mother_id");
                myDataset[i][1] = jObj.getString("mother_name");
                myDataset[i][2] = jObj.getString("lmp");
                myDataset[i][3] = jObj.getString("address");
                myDataset[i][4] = jObj.getString("contact_no");
                myDataset[i][5] = jObj.getString("photo");
                myDataset[i][6] = jObj.getString("gravida");
                myDataset[i][7] = jObj.getString("pregnancy_hisotry_id");
                myDataset[i][8] = jObj.getString("is_basic_filled");
                myDataset[i][9] = jObj.getString("current_is_high_risk");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mAdapter = new MotherListAdapter(myDataset);
        mRecyclerView.setAdapter(mAdapter);


    }



    /**
     * Both accessors return the activity itself, typed as Context and as Activity.
     */
    public Context getContext(){
        return this;
    }
    public Activity getActivity(){
        return this;
    }

    @Override
    public void onBackPressed(){
        // Back starts AnganwadiActions explicitly and finishes this activity instead of returning
        // to whatever screen lies below it.
        Intent mIntent = new Intent(context,AnganwadiActions.class);
        startActivity(mIntent);
        finish();
    }

    public void openDialog(Bitmap bitmap, Context dialogContext) {
    }

    public void openQuestions(View v) {
    }


    /**
     * Drag directions are 0, so rows can only be swiped, left or right.
     */
    private void initSwipe() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                Log.e("MotherList", viewHolder.getAdapterPosition()+"#"+target.getAdapterPosition());

                return true;
            }



            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                viewHolder.getAdapterPosition();
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Custom painting happens only during a swipe; other states fall straight through
                // to the default drawing.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

                    Log.e("MotherList",String.valueOf(viewHolder.getAdapterPosition()));
                    // A position of -1 means the holder is no longer bound to an adapter row, so
                    // nothing is painted for it.
                    if (viewHolder.getAdapterPosition() == -1) return;

                    View itemView = viewHolder.itemView;
                    // The icon side is a third of the row height, which centres a square icon
                    // vertically. Example: a 90-pixel row gives 30, so the icon spans from top+30
                    // to bottom-30 and sits 30 to 60 pixels in from the swiped edge.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;
                    // A positive dX is a right swipe, painted green from the row's left edge;
                    // otherwise the row moves left and red fills from right+dX to the right edge.
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#388E3C"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);

                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.edit);
                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 2 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    } else {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_big);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                // The superclass call applies the swipe translation to the row itself after its
                // background has been painted.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }


        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }


    /**
     * Draws red over the empty strip left between rows while the item animator runs, for example
     * after a row is removed.
     */
    public void setUpAnimationDecoratorHelper() {
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // we want to cache this and not allocate anything repeatedly in the onDraw method
            Drawable background;
            // Set by init on the first onDraw, so the drawable is created once and not on every
            // frame.
            boolean initiated;

            private void init() {
                background = new ColorDrawable(Color.RED);
                initiated = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (!initiated) {
                    init();
                }

                // only if animation is in progress
                Log.e("MotherList", "OnDraw Called" + parent.getItemAnimator().isRunning());
                if (parent.getItemAnimator().isRunning()) {
                    // some items might be animating down and some items might be animating up to close the gap left by the removed item
                    // this is not exclusive, both movement can be happening at the same time

                    // find first child with translationY > 0
                    // and last one with translationY < 0
                    // we're after a rect that is not covered in recycler-view views at this point in time
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    // this is fixed
                    int left = 0;
                    int right = parent.getWidth();

                    // this we need to find out
                    int top = 0;
                    int bottom = 0;

                    // find relevant translating views
                    int childCount = parent.getLayoutManager().getChildCount();
                    // Keeps the last child moving up from above (negative translation) and the
                    // first child moving down from below (positive translation); these two rows
                    // border the gap.
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        Log.e("MotherList", "ChildTranslation " + child.getTranslationY());
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // Example: the last upward-moving row has bottom 300 and translation -40, and
                    // the first downward-moving row has top 400 and translation 60. The red strip
                    // then runs from 260 to 460.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    // If no child is translating, top and bottom stay 0, so the bounds are empty
                    // and nothing visible is drawn.
                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });
    }


}
