package bean;

/**
 * One video of the institute's channel, as GetYoutubeVideos gives it (read with Gson); VideoId
 * keys the list in ModuleYoutube.
 */
public class YoutubeBean {
    public String VideoId;
}
