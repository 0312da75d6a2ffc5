package app.data.parse;

import b.u;

import com.parse.ParseQuery;

import java.util.List;

final class PagedQueryContinuation implements b.h {
  final List results;
  final int pageSize;
  final ParseQuery query;
  final int offset;

  PagedQueryContinuation(List results, int pageSize, ParseQuery query, int offset) {
    this.results = results;
    this.pageSize = pageSize;
    this.query = query;
    this.offset = offset;
  }

  @Override
  public u then(u task) {
    List newResults = (List) task.e();
    results.addAll(newResults);
    int count = newResults.size();
    // A full page means more may follow: pageSize 100 at offset 200 fetches next from 300. An
    // exact multiple costs one extra empty fetch.
    if (count == pageSize) {
      return CloudSession.loadNextPage(query, offset + pageSize, pageSize, results);
    } else {
      return u.a(results);
    }
  }
}
