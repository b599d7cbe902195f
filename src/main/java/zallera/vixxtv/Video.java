package zallera.vixxtv;

/**
 * One playlist entry: its title, its thumbnail address and its YouTube video id.
 */
public class Video {

	private String title;
	private String imageurl;
	private String videoId;

	public Video(String title, String imageurl, String videoId) {
		this.title = title;
		this.imageurl = imageurl;
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void reset() {
		title = null;
		imageurl = null;
		videoId = null;
	}
}
