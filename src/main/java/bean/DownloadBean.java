package bean;

/** A download handed to the DownloadManager: its URL, the manager's id and "pending" or "success". */
public class DownloadBean {
	private final String url;
	private final long downloadId;
	private final String status;

	public DownloadBean(String url, long downloadId, String status) {
		this.url = url;
		this.downloadId = downloadId;
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
