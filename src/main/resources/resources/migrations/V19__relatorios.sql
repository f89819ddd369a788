-- The report viewers (FormVisualizaRelatorio, FormVisualizaDANFe, FormVisualizaEtiqueta, the banner,
-- mirror and chart viewers) set their zoom from the company's configuration: a configuration that
-- no settings screen has saved yet opens them at 100 %.
alter table empresa_configuracao alter column relatorio_zoom_relatorio set default 1;
alter table empresa_configuracao alter column relatorio_zoom_danfe set default 1;
alter table empresa_configuracao alter column relatorio_zoom_etiqueta set default 1;
alter table empresa_configuracao alter column relatorio_zoom_banner set default 1;
alter table empresa_configuracao alter column relatorio_zoom_espelho set default 1;
alter table empresa_configuracao alter column relatorio_zoom_grafico set default 1;
update empresa_configuracao set relatorio_zoom_relatorio = coalesce(relatorio_zoom_relatorio, 1), relatorio_zoom_danfe = coalesce(relatorio_zoom_danfe, 1),
    relatorio_zoom_etiqueta = coalesce(relatorio_zoom_etiqueta, 1), relatorio_zoom_banner = coalesce(relatorio_zoom_banner, 1),
    relatorio_zoom_espelho = coalesce(relatorio_zoom_espelho, 1), relatorio_zoom_grafico = coalesce(relatorio_zoom_grafico, 1);
