package parallax;

/** The surface a parallax renderer draws on. */
public interface RenderRequester {
    void setVisible(boolean visible);

    void requestRender();
}
