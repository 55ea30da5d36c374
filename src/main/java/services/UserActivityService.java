package services;

/** Started by the main screen; no work of it is known, so it ends at once. */
public class UserActivityService extends NoWorkService {
}
