// Stand-in check for Google sign-in: accepts the tokens of the app's Google sign-in stand-in ("standin-<id>").
module.exports = {
  validateAppId: () => Promise.resolve(),
  validateAuthData: authData => authData && authData.id && authData.id_token === 'standin-' + authData.id
    ? Promise.resolve()
    : Promise.reject(new (require('parse/node').Error)(101, 'Google auth is invalid for this user.')),
};
