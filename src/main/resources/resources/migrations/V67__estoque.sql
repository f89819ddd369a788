-- The zoom at which report pages are turned into images (the product banner sent by e-mail, the
-- price list, the DANFe image): no screen writes it, and the code unboxes it. Its plainest value,
-- the page at its own size.
update empresa_configuracao set relatorio_zoom_danfe = 1 where relatorio_zoom_danfe is null;
