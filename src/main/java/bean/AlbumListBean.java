/*
 * Holds an album's id, institute id and name, and implements AdvertiseInterface with an empty
 * onReceive.
 */
package bean;

import common.AdvertiseInterface;

public class AlbumListBean implements AdvertiseInterface{

	public int AlbumId;
	public int InstituteId;
	public String AlbumName;
	public AlbumListBean(int AlbumId,int InstituteId, String AlbumName) {
		this.AlbumId=AlbumId;
		this.InstituteId=InstituteId;
		this.AlbumName=AlbumName;
	}

	@Override
	public void onReceive() {
		
	}
}
