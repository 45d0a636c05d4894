// Server replacement (test scope): stands in for the error answers of the ERP REST API under
// /mobileapp/API/v1/ that the app reads as app.api.error.ErrorResponse {"error_title","error_message"}.
package stubserver;

/** Thrown by a handler to answer with a 4xx status and an error body. */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int status;
    public final String title;

    public ApiError(int status, String title, String message) {
        super(message);
        this.status = status;
        this.title = title;
    }

    public static ApiError badRequest(String title, String message) {
        return new ApiError(400, title, message);
    }

    public static ApiError notFound(String title, String message) {
        return new ApiError(404, title, message);
    }

    public static ApiError unauthorized(String title, String message) {
        return new ApiError(401, title, message);
    }
}
