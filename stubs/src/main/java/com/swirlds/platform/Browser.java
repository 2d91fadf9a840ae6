// Stand-in for the platform's launcher: runs the calling app as N members in this process.
package com.swirlds.platform;

public class Browser {
    public static void main(String[] args) {
        Class<?> app = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        int members = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        for (long id = 0; id < members; id++) {
            try {
                SwirldMain main = (SwirldMain) app.getConstructor().newInstance();
                Platform platform = new Platform(id);
                main.init(platform, id);
                platform.setState(main.newState());
                new Thread(main::run, "member " + id).start();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
