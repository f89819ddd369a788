-- The charts' settings of the base configuration row, which no screen of the build writes: the
-- fixed expenses and the sales dial's bounds at 0; the monthly sales goal and the dial's tick
-- division must be above 0 (the goal dial's range, the dial's ticks), so they start at 10000 and at
-- the 5000 that the dial then sets as its major tick.
update empresa_configuracao set empresa_valor_despesas_fixa = coalesce(empresa_valor_despesas_fixa, 0),
    venda_valor_meta_mensal = coalesce(venda_valor_meta_mensal, 10000),
    empresa_valor_minimo_grafico_media_vendas = coalesce(empresa_valor_minimo_grafico_media_vendas, 0),
    empresa_valor_inicial_grafico_media_vendas = coalesce(empresa_valor_inicial_grafico_media_vendas, 0),
    empresa_valor_divisao_grafico_media_vendas = coalesce(empresa_valor_divisao_grafico_media_vendas, 5000)
  where id = 1;
