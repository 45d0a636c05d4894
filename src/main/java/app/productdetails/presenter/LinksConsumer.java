package app.productdetails.presenter;

import android.text.TextUtils;

import app.api.model.Link;
import app.auth.flow.BasePresenter;
import dravolin.documents.DocumentArchive;
import dravolin.documents.DocumentLinks;
import dravolin.documents.DravolinLink;
import app.stock.history.contract.StockView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the document links response into one Link list for the view: EDM links first, then
 * Dravolin links.
 */
public final class LinksConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;

    public LinksConsumer(ProductDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        DocumentLinks it = (DocumentLinks) obj;
        ((StockView) presenter.view).hideProgress();
        // List order is display order. EDM entries keep their response order and come before all
        // Dravolin entries.
        ArrayList<Link> linkList = new ArrayList<>();
        boolean isEmpty = TextUtils.isEmpty("Stock");
        for (DocumentArchive link : it.getEdmLinks()) {
            Link link2 = new Link();
            // Every EDM entry gets the fixed type "EDM" and carries BLOB and description only.
            link2.LinkType = "EDM";
            link2.BLOB = link.getBLOB();
            link2.Description = link.getDescription();
            link2.User = link.getArchiveUser();
            linkList.add(link2);
        }
        // An empty Dravolin list adds nothing, so the view may receive an empty list.
        if (!it.getDravolinLinks().isEmpty()) {
            ArrayList<Link> dravolinItems = new ArrayList<>();
            for (DravolinLink dravolinLink : it.getDravolinLinks()) {
                Link it2 = new Link();
                // Dravolin entries take their type from the object type name and also carry line
                // number, date, time, object type and file name.
                it2.LinkType = dravolinLink.getObjectTypeName();
                it2.LinkLineNo = dravolinLink.getLinkLineNo();
                it2.Description = dravolinLink.getLkDescription();
                it2.User = dravolinLink.getLkUser();
                it2.Date = dravolinLink.getLkDate();
                it2.LinkObjectType = dravolinLink.getLkObjectType();
                it2.LinkFileName = dravolinLink.getLkFileName();
                it2.Time = dravolinLink.getLkTime();
                dravolinItems.add(it2);
            }
            linkList.addAll(dravolinItems);
        }
        ((StockView) presenter.view).showHistoryItems(linkList);
    }
}
