package services;

/** Started by the grid for employees; no work of it is known, so it ends at once. */
public class AssignmentService extends NoWorkService {
}
