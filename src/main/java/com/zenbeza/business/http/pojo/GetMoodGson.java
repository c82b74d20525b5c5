/*
 * Gson target for a list of mood posts: an error string plus Share records with id, user, content,
 * url, times, flag, type, source and counters, all as Strings. Gson matches JSON keys to field
 * names, so each private field is named after its key, and renaming a field such as commet_num
 * changes which key it reads.
 */
package com.zenbeza.business.http.pojo;

import java.util.ArrayList;

public class GetMoodGson {
	private String error;
	/**
	 * Empty by default, so getShare returns an empty list when the key is absent.
	 */
	private ArrayList<Share> share = new ArrayList<Share>();

	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public ArrayList<Share> getShare() {
		return share;
	}
	public class Share{
		private String share_id;
		private String user_id;
		private String content;
		private String url;
		private String crt_time;
		private String flag;
		private String sztype;
		private String chg_time;
		private String source_id;
		private String up_num;
		private String commet_num;
		private String relay_num;
		private String mark;

		public String getShare_id() {
			return share_id;
		}
		public String getUser_id() {
			return user_id;
		}
		public String getContent() {
			return content;
		}
		public String getUrl() {
			return url;
		}
		public String getCrt_time() {
			return crt_time;
		}
		public String getFlag() {
			return flag;
		}
		public String getSztype() {
			return sztype;
		}
		public String getChg_time() {
			return chg_time;
		}
		public String getSource_id() {
			return source_id;
		}
		public String getUp_num() {
			return up_num;
		}
		public String getCommet_num() {
			return commet_num;
		}
		public String getRelay_num() {
			return relay_num;
		}
		public String getMark() {
			return mark;
		}
	}
}
