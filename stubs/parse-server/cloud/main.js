// Cloud Code the app calls: follow/unfollow edit both users' relations and counts; like/unlike keep one Like per user and post and the post's likes count.
async function target(req) {
  if (!req.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'not logged in');
  return new Parse.Query(Parse.User).get(req.params.user, { useMasterKey: true });
}

async function isFollowing(me, other) {
  return (await me.relation('following').query().equalTo('objectId', other.id).count({ useMasterKey: true })) > 0;
}

Parse.Cloud.define('follow', async req => {
  const me = req.user, other = await target(req);
  if (me.id === other.id || await isFollowing(me, other)) return null;
  me.relation('following').add(other);
  me.increment('following_count');
  other.relation('followers').add(me);
  other.increment('followers_count');
  await Parse.Object.saveAll([me, other], { useMasterKey: true });
  return null;
});

Parse.Cloud.define('unfollow', async req => {
  const me = req.user, other = await target(req);
  if (!await isFollowing(me, other)) return null;
  me.relation('following').remove(other);
  me.increment('following_count', -1);
  other.relation('followers').remove(me);
  other.increment('followers_count', -1);
  await Parse.Object.saveAll([me, other], { useMasterKey: true });
  return null;
});

async function likes(req) {
  if (!req.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'not logged in');
  const post = await new Parse.Query('Post').get(req.params.post, { useMasterKey: true });
  const query = new Parse.Query('Like').equalTo('post', post).equalTo('user', req.user);
  return { post, like: await query.first({ useMasterKey: true }) };
}

Parse.Cloud.define('like', async req => {
  const { post, like } = await likes(req);
  if (!like) {
    const acl = new Parse.ACL(req.user);
    acl.setPublicReadAccess(true);
    await new Parse.Object('Like').save({ post, user: req.user }, { useMasterKey: true, acl });
    post.increment('likes');
    await post.save(null, { useMasterKey: true });
  }
  return post;
});

Parse.Cloud.define('unlike', async req => {
  const { post, like } = await likes(req);
  if (like) {
    await like.destroy({ useMasterKey: true });
    post.increment('likes', -1);
    await post.save(null, { useMasterKey: true });
  }
  return post;
});

// Posts are saved by their author with the app's default ACL (owner only); followers read them in their news.
Parse.Cloud.beforeSave('Post', req => {
  const acl = req.object.getACL() || new Parse.ACL();
  acl.setPublicReadAccess(true);
  req.object.setACL(acl);
});
