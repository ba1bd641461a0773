/*
 * Lists the special session entries vertically through AdapterSpecial. The adapter receives the
 * RelSelect reference kept by the constructor, and OnStart, which binds the list, must run after
 * construction.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.Session.Session_Special_Item;

import java.util.List;

public class _relLeagueSpecial extends RelativeLayout {
    RelSelect relSelect;

    public _relLeagueSpecial(Context context, RelSelect relSelectD) {
        super(context);
        this.relSelect=relSelectD;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_league_special,this,true);
    }



    /**
     * Each call replaces both the adapter and the layout manager, so a second call with a new list
     * rebuilds the list from scratch.
     */
    public void OnStart(List<Session_Special_Item> resultItem){
        AdapterSpecial recycleCardAdapter = new AdapterSpecial(resultItem, this.relSelect);
        LinearLayoutManager LayoutManager
                = new LinearLayoutManager(getContext());

        RecyclerView mRecy = (RecyclerView) findViewById(R.id.recyclerLigeSpecial);
        mRecy.setLayoutManager(LayoutManager);
        mRecy.setAdapter(recycleCardAdapter);
        recycleCardAdapter.notifyDataSetChanged();
    }

}
