/*
 * Fetches a crowd list page by page and merges the pages into one result. getRequestParams sends
 * the current page; onSuccess appends the page to the stored result and advances the page. If more
 * pages remain and a poll task is attached, the task is rescheduled for the next page; otherwise
 * the merged result is posted as one event.
 */
package com.zenbeza.business.http.session;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.business.http.pojo.GetCrowdGson;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.HttpPollManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class GetCrowdSession extends BaseAdapterSession {
	private static final String ACT_TYPE = "type";
	private static final String USER_ID = "user_id";
	private static final String CROWD_ID = "crowd_id";
	private static final String PAGE = "pageid";
	private static final String TYPE_CROWD = "crowd";
	
	private String user_id;
	private String crowd_id;
	private String page;
	
	/**
	 * Holds the result merged from the pages so far; while it is null, requests carry no page.
	 */
	GetCrowdGson mTmpGetCrowdGson = null;
	/**
	 * Assigned from outside; while it is null, neither further pages nor retries are scheduled.
	 */
	public HttpPollManager.PollRunnable task = null;
	
	public GetCrowdSession(String user_id,String crowd_id,String page) {
		super(GetCrowdGson.class);
		this.user_id = user_id;
		this.crowd_id = crowd_id;
		this.page = page;
	}

	@Override
	public RequestParams getRequestParams() {
		if( mTmpGetCrowdGson == null ){
			// Before any result is stored, this forces the first request to start without a page
			// number.
			page = null;
		}
		RequestParams params = new RequestParams();
		params.put(ACT_TYPE, TYPE_CROWD);
		putParamIfNotEmpty(params,CROWD_ID, crowd_id);
		putParamIfNotEmpty(params,USER_ID, user_id);
		putParamIfNotEmpty(params,PAGE, page);
		
		return params;
	}

	@Override
	public String getUrl() {
		return HostProperties.getHost("GetCrow");
	}
	
	
	@Override
	public void onSuccess(String responce) {
		try {
			
			Gson gson = new Gson();
			GetCrowdGson objGson = (GetCrowdGson) gson.fromJson(responce, mRespClazz);
			if (null != objGson) {
				int iPage = StringUtil.parseIntegerOrThrow(this.page,1);
				int total = StringUtil.parseIntegerOrThrow(objGson.total,1);
				int nextPage = 1;
				boolean mayHasNext = false;
				objGson.page = iPage;
				objGson.user_id = user_id;
				objGson.crowd_id = crowd_id;
				
				// Pages after the first extend the stored list, while page 1 or a first result
				// replaces it.
				if( null != mTmpGetCrowdGson && ((iPage = objGson.page) > 1) ){
					mTmpGetCrowdGson.getCrowd().addAll(objGson.getCrowd());
				}else{
					mTmpGetCrowdGson = objGson;
				}
				
				// With total 3: page 1 is stored and page becomes "2"; page 2 is appended; page 3
				// fails 3 < 3, so the merged list is posted and page resets to "1".
				if( iPage < total ){
					mayHasNext = true;
					nextPage = iPage + 1 ;
				}
				
				this.page = String.valueOf(nextPage);
				if( mayHasNext && task != null ){
					task.reschedule();
				}else{
					postEvent(mTmpGetCrowdGson);
				}
			} else {
				objGson = new GetCrowdGson();
				objGson.setError("-1000");
				Tracer.d("GetMoodSession", "on success but parse json failed "+responce);
				if( task != null ){
					// An unparsable reply keeps the merged state and retries the same page after
					// 20 seconds.
					task.reschedule( 20*1000 );
				}
			}
		
		} catch (Exception e) {
			postNetErrorResult(mRespClazz);
			String log = "BaseAdapterSession:"+getUrl()+"|"+getRequestParams().toString()+"|"+responce;
			Tracer.debugException(e, log);
		}
	}
	
}
