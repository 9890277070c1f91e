/*
 * Loader callbacks; MenuScreen treats onProgress's argument as an increment.
 */
package unnamed;

public interface GameListener
{
    public abstract void onEnter();

    public abstract void onReady();

    public abstract void onProgress(int percent);
}
