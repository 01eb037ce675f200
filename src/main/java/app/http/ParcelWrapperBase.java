package app.http;

import x2.c_2;

public final class ParcelWrapperBase extends c_2
{

    public y2.b_2 state;

    public ParcelWrapperBase(y2.b_2 state)
    {
        super();
        this.state = state;
    }
}
