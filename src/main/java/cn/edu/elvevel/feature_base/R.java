package cn.edu.elvevel.feature_base;

public final class R {

    private R() {
    }
}
