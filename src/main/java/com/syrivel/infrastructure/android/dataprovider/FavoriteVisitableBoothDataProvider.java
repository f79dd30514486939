/*
 * Tracks which favorite booths have been visited by deriving booth state from the exhibitors at
 * each booth. Booth data comes from BoothDataProvider and exhibitor lists from
 * ExhibitorDataProvider. Per-exhibitor shortlist flags and visited state live in user data,
 * reached through UserDataProvider. A booth counts as shortlisted or visited when any of its
 * exhibitors is, and marking a booth writes that state to each shortlisted exhibitor at it.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.VisitableShortList;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class FavoriteVisitableBoothDataProvider implements VisitableBoothDataProvider
{
	protected static final String ID_COLUMN="id";
	protected static final String NUMBER_COLUMN="number";
	protected static final String FOREIGN_ID_COLUMN="foreignid";
	protected static final String FLOORPLAN_NAME_COLUMN="floorplan";
	
	/**
	 * The visited column is read as an integer; only 1 means visited.
	 */
	protected static final String VISITED_COLUMN_NAME="visited";

    private Context context;
	private IBoothDataProvider boothDataProvider;

	public FavoriteVisitableBoothDataProvider(Context context)
	{
		this.context=context;
        boothDataProvider = new BoothDataProvider(context);
	}
	
	public List<VisitableBooth> pullAllBooths()
	{
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_not_visited_favorite_booth);
        return query.applyTemplate(new SQLiteQuery.SqliteTemplate<List<VisitableBooth>>() {
            @Override
            public List<VisitableBooth> execute(Cursor cursor) throws Exception {
                List<VisitableBooth> visitableBooths=new ArrayList<VisitableBooth>();
                // The do/while reads before advancing, so it takes the cursor as already on the
                // first row. Unlike BoothDataProvider, there is no moveToFirst here.
                do{
                    visitableBooths.add(new VisitableBooth(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                            cursor.getString(cursor.getColumnIndex(NUMBER_COLUMN)),
                            cursor.getString(cursor.getColumnIndex(FOREIGN_ID_COLUMN)),
                            cursor.getString(cursor.getColumnIndex(FLOORPLAN_NAME_COLUMN)),
                            cursor.getInt(cursor.getColumnIndex(VISITED_COLUMN_NAME)) == 1));
                }while(cursor.moveToNext());
                return visitableBooths;
            }
        }, new ArrayList<VisitableBooth>());
	}
	
	public boolean isBoothShortlisted(String foreignID)
	{
		ExhibitorDataProvider dataProvider=new ExhibitorDataProvider(context);
		List<Exhibitor> exhibitorsInBoothID = dataProvider.getExhibitorsInBoothID(foreignID);
		boolean isShortlisted=false;
		// The loop stops at the first exhibitor whose user data holds the shortlist flag, so one
		// shortlisted exhibitor makes the whole booth shortlisted.
		for(int i=0;i<exhibitorsInBoothID.size() && !isShortlisted;++i)
		{
			Exhibitor currentExhibitor=exhibitorsInBoothID.get(i);
			isShortlisted|= UserDataProvider.containUserData(context, currentExhibitor.getId(), TargetType.EXHIBITOR.toString(), "flag_ex", "shortlist");
		}
		return isShortlisted;
	}
	
	public VisitableBooth getVisitableBoothByForeignID(String foreignID)
	{
		Booth booth = boothDataProvider.getBoothByForeignID(foreignID);
		if(booth==null)
			return null;
		ExhibitorDataProvider dataProvider=new ExhibitorDataProvider(context);
		List<Exhibitor> exhibitorsInBoothID = dataProvider.getExhibitorsInBoothID(foreignID);
		VisitableShortList visitableShortList;
		boolean isVisited=false;
		// The booth is visited if any exhibitor's shortlist entry is visited. Each exhibitor gets
		// a fresh VisitableShortList filled by getEntityByTarget, and the loop ends at the first
		// one marked visited.
		for(int i=0;i<exhibitorsInBoothID.size() && !isVisited;++i)
		{
			Exhibitor currentExhibitor=exhibitorsInBoothID.get(i);
			visitableShortList = new VisitableShortList();
			UserDataProvider.getEntityByTarget(context, currentExhibitor.getId(), TargetType.EXHIBITOR.toString(), visitableShortList);
			isVisited|=visitableShortList.getVisited();
		}
		// The booth lookup may return null, in which case null is returned above.
		return new VisitableBooth(booth.getId(), booth.getNumber(), booth.getForeignID(), booth.getFloorplanName(), isVisited);
	}

	public void markBoothAsVisited(String foreignID)
	{
		updateVisitableBoothState(foreignID, true);
	}
	
	public void markBoothAsUnvisited(String foreignID)
	{
		updateVisitableBoothState(foreignID, false);
	}
	
	/**
	 * Reads the stored visited flag of one exhibitor's shortlist entry.
	 */
	public boolean isVisited(int exhibitorId)
	{
        VisitableShortList exhibitorVisitableShortlist = getExhibitorVisitableShortlist(exhibitorId);
		return exhibitorVisitableShortlist.getVisited();
	}
	
	public void markExhibitorAsVisited(int exhibitorID)
	{
		setExhibitorVisitedState(exhibitorID, true);
	}
	
	public void markExhibitorAsNotVisited(int exhibitorID)
	{
		setExhibitorVisitedState(exhibitorID, false);
	}
	
	/**
	 * Only exhibitors already carrying the shortlist flag are updated, and the others at the booth
	 * keep their state. A booth with no shortlisted exhibitor is therefore left unchanged.
	 */
	private void updateVisitableBoothState(String boothForeignID,boolean isVisited)
	{
		ExhibitorDataProvider dataProvider=new ExhibitorDataProvider(context);
		List<Exhibitor> exhibitorsInBoothID = dataProvider.getExhibitorsInBoothID(boothForeignID);
		for(int i=0;i<exhibitorsInBoothID.size();++i)
		{
			Exhibitor currentExhibitor=exhibitorsInBoothID.get(i);
			if(UserDataProvider.containUserData(context, currentExhibitor.getId(), TargetType.EXHIBITOR.toString(), "flag_ex", "shortlist"))
				setExhibitorVisitedState(currentExhibitor.getId(), isVisited);
		}
	}
	
	/**
	 * The target id and type are set before getEntityByTarget, so the returned entity names its
	 * exhibitor.
	 */
	private VisitableShortList getExhibitorVisitableShortlist(int exhibitorID)
	{
		VisitableShortList shortList=new VisitableShortList();
		shortList.setTargetID(Integer.valueOf(exhibitorID));
		shortList.setTargetType(TargetType.EXHIBITOR);
        UserDataProvider.getEntityByTarget(context, exhibitorID, TargetType.EXHIBITOR.toString().toLowerCase(), shortList);
        return shortList;
	}
	
	/**
	 * Read-modify-write: the exhibitor's shortlist entry is loaded and only its visited flag is
	 * changed. The whole entity is then written back through UserDataProvider.update.
	 */
	public void setExhibitorVisitedState(int exhibitorID,boolean isVisited)
	{
        VisitableShortList exhibitorVisitableShortlist = getExhibitorVisitableShortlist(exhibitorID);
        exhibitorVisitableShortlist.setVisited(isVisited);
        UserDataProvider.update(context, exhibitorVisitableShortlist);
	}
}
