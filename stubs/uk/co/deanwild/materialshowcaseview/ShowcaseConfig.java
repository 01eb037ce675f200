// Stand-in for deanwild's ShowcaseConfig: the settings a sequence gives each tip added after it is set
// (here only the delay before a tip shows).
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    public long delay = 0;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
